/*
 * Component that builds the gaining view model and the account-rating view model. It draws on
 * objects exposed by an AppComponent and on provide methods of a GainingFeatureModule. It keeps no
 * providers and no cached instances. Each public method calls private helpers that call the module
 * and the app component afresh, so nothing is reused between calls within this class. The builder
 * must be given both the module and the app component; initialize only copies them into fields.
 * Every value taken from the app component or returned by the module is null-checked, and a null
 * throws a NullPointerException.
 */
package com.braririx.app.di.gaining;

import com.braririx.app.activities.gaining.mvvm.GainingViewModel;
import com.braririx.app.api.Api;
import com.braririx.app.api.EntitiesUpdater;
import com.braririx.app.di.app.AppComponent;
import com.braririx.app.interactors.profileRating.GetAccountRatingInteractor;
import com.braririx.app.interactors.profileRating.InvalidateAccountRatingInteractor;
import com.braririx.app.interactors.profileRating.RefreshAccountRatingInteractor;
import com.braririx.app.interactors.useCases.GetMethodUseCase;
import com.braririx.app.mvvm.AccountRatingViewModel;

import dagger.internal.Preconditions;

public final class DaggerGainingFeatureComponent implements GainingFeatureComponent {
  private AppComponent appComponent;

  private GainingFeatureModule gainingFeatureModule;

  private DaggerGainingFeatureComponent(DaggerGainingFeatureComponent.Builder builder) {
    initialize(builder);
  }

  public static GainingFeatureComponent.Builder builder() {
    return new DaggerGainingFeatureComponent.Builder();
  }

  /**
   * Passes the app's schedulers provider and account-rating storage factory to the module,
   * fetching them in that order.
   */
  private GetAccountRatingInteractor getGetAccountRatingInteractor() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.provideGetAccountRatingInteractor(
            Preconditions.checkNotNull(
                appComponent.schedulersProvider(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.accountRatingStorageFactory(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asks the module for an Api built from the app's ApiFactory. This is called again every time
   * getGetMethodUseCase runs.
   */
  private Api getApi() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.provideApi(
            Preconditions.checkNotNull(
                appComponent.getApiFactory(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asks the module for an EntitiesUpdater built from the app's EntitiesUpdaterFactory. Like
   * getApi, it is re-run on every call.
   */
  private EntitiesUpdater getEntitiesUpdater() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.provideEntitiesUpdater(
            Preconditions.checkNotNull(
                appComponent.getEntitiesUpdaterFactory(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the use case from a fresh Api, the app's schedulers provider and a fresh
   * EntitiesUpdater, evaluated in that order. Both the refresh and the invalidate helpers call it,
   * so each of them gets its own use case.
   */
  private GetMethodUseCase getGetMethodUseCase() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.provideGetMethodUseCase(
            getApi(),
            Preconditions.checkNotNull(
                appComponent.schedulersProvider(),
                "Cannot return null from a non-@Nullable component method"),
            getEntitiesUpdater()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes the app's user-messages bus and a newly built GetMethodUseCase to the module's
   * refresh-interactor method.
   */
  private RefreshAccountRatingInteractor getRefreshAccountRatingInteractor() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.providerRefreshAccountRatingInteractor(
            Preconditions.checkNotNull(
                appComponent.userMessagesBus(),
                "Cannot return null from a non-@Nullable component method"),
            getGetMethodUseCase()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the refresh helper, but calls getGetMethodUseCase separately. The invalidate
   * interactor therefore does not share a use case with the refresh interactor.
   */
  private InvalidateAccountRatingInteractor getInvalidateAccountRatingInteractor() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.providerInvalidateAccountRatingInteractor(
            Preconditions.checkNotNull(
                appComponent.userMessagesBus(),
                "Cannot return null from a non-@Nullable component method"),
            getGetMethodUseCase()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No checks are needed here, because Builder.build() has already thrown if either field was
   * missing.
   */
  private void initialize(final DaggerGainingFeatureComponent.Builder builder) {
    this.appComponent = builder.appComponent;
    this.gainingFeatureModule = builder.gainingFeatureModule;
  }

  /**
   * Fetches eight app-level dependencies in argument order and passes them straight to the module.
   * None of the private helpers are used on this path.
   */
  @Override
  public GainingViewModel newGainingViewModel() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.provideGainingViewModel(
            Preconditions.checkNotNull(
                appComponent.userPointsStorageFactory(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.userAccessLevelPropertiesStorageFactory(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.getAccountsBundleStateStorage(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.appPreferencesManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.schedulersProvider(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.adsManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.getEarningManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                appComponent.eventBus(),
                "Cannot return null from a non-@Nullable component method")),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments are evaluated left to right: adsManager, then the get interactor, then the refresh
   * interactor, then the invalidate interactor. For example, one call runs getGetMethodUseCase
   * twice, so provideApi and provideEntitiesUpdater each run twice and userMessagesBus() is
   * fetched twice.
   */
  @Override
  public AccountRatingViewModel newAccountRatingViewModel() {
    return Preconditions.checkNotNull(
        gainingFeatureModule.provideAccountRatingViewModel(
            Preconditions.checkNotNull(
                appComponent.adsManager(),
                "Cannot return null from a non-@Nullable component method"),
            getGetAccountRatingInteractor(),
            getRefreshAccountRatingInteractor(),
            getInvalidateAccountRatingInteractor()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both setters must be called before build(). Unlike the bought-products builder, this one has
   * no default module.
   */
  private static final class Builder implements GainingFeatureComponent.Builder {
    private GainingFeatureModule gainingFeatureModule;

    private AppComponent appComponent;

    @Override
    public GainingFeatureComponent build() {
      // The module is checked first. If both values are missing, the exception therefore names
      // GainingFeatureModule rather than AppComponent.
      if (gainingFeatureModule == null) {
        throw new IllegalStateException(GainingFeatureModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGainingFeatureComponent(this);
    }

    @Override
    public DaggerGainingFeatureComponent.Builder setComponent(AppComponent appComponent) {
      // A null is rejected at set time with a NullPointerException. Returning this allows
      // chaining.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public DaggerGainingFeatureComponent.Builder setModule(GainingFeatureModule gainingFeatureModule) {
      // Same null rule as setComponent. Calling it a second time simply replaces the stored
      // module.
      this.gainingFeatureModule = Preconditions.checkNotNull(gainingFeatureModule);
      return this;
    }
  }
}
