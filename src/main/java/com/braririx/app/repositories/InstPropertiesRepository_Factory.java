/*
 * Dagger factory that builds an InstPropertiesRepository around a PropertiesDAO provider. create()
 * wraps the provider in a new factory, and get() constructs a new repository on every call.
 */
package com.braririx.app.repositories;

import com.braririx.app.storages.instagram.properties.PropertiesDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstPropertiesRepository_Factory implements Factory<InstPropertiesRepository> {
  private final Provider<PropertiesDAO> propertiesDAOProvider;

  public InstPropertiesRepository_Factory(Provider<PropertiesDAO> propertiesDAOProvider) {
    this.propertiesDAOProvider = propertiesDAOProvider;
  }

  @Override
  public InstPropertiesRepository get() {
    // The DAO is resolved only when a repository is requested, so whether repositories share one
    // DAO depends on that provider alone.
    return new InstPropertiesRepository(propertiesDAOProvider.get());
  }

  public static Factory<InstPropertiesRepository> create(Provider<PropertiesDAO> propertiesDAOProvider) {
    return new InstPropertiesRepository_Factory(propertiesDAOProvider);
  }
}
