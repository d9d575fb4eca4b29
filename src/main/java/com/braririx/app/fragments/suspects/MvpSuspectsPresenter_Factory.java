/*
 * Builds MvpSuspectsPresenter for Dagger from eight providers. They cover suspect checking, bulk
 * removal, counting, ads, a check-direction repository, Rx schedulers, a user message bus and
 * resource access. Construction only records the providers; get resolves all eight and passes them
 * to the presenter constructor, so dependencies are created per presenter request.
 */
package com.braririx.app.fragments.suspects;

import com.braririx.app.ads.manager.AdsManager;
import com.braririx.app.android.ResourcesManager;
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor;
import com.braririx.app.interactors.suspects.ExtractSuspectsCountInteractor;
import com.braririx.app.interactors.suspects.RemoveAllSuspectsInteractor;
import com.braririx.app.repositories.CheckSuspectsDirectionRepository;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MvpSuspectsPresenter_Factory implements Factory<MvpSuspectsPresenter> {
  private final Provider<CheckSuspectsInteractor> checkSuspectsInteractorProvider;

  private final Provider<RemoveAllSuspectsInteractor> removeAllSuspectsInteractorProvider;

  private final Provider<ExtractSuspectsCountInteractor> extractSuspectsCountInteractorProvider;

  private final Provider<AdsManager> adsManagerProvider;

  /**
   * Supplies the repository that the presenter receives in fifth position, between the ads manager
   * and the schedulers.
   */
  private final Provider<CheckSuspectsDirectionRepository> checkSuspectsDirectionRepositoryProvider;

  /**
   * Lacks the Provider suffix used by the other fields, but holds a provider just like them.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  /**
   * The argument order here matches create and the presenter constructor. Because every type
   * differs, a mismatch would fail to compile.
   */
  public MvpSuspectsPresenter_Factory(
      Provider<CheckSuspectsInteractor> checkSuspectsInteractorProvider,
      Provider<RemoveAllSuspectsInteractor> removeAllSuspectsInteractorProvider,
      Provider<ExtractSuspectsCountInteractor> extractSuspectsCountInteractorProvider,
      Provider<AdsManager> adsManagerProvider,
      Provider<CheckSuspectsDirectionRepository> checkSuspectsDirectionRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    this.checkSuspectsInteractorProvider = checkSuspectsInteractorProvider;
    this.removeAllSuspectsInteractorProvider = removeAllSuspectsInteractorProvider;
    this.extractSuspectsCountInteractorProvider = extractSuspectsCountInteractorProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.checkSuspectsDirectionRepositoryProvider = checkSuspectsDirectionRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  @Override
  public MvpSuspectsPresenter get() {
    return new MvpSuspectsPresenter(checkSuspectsInteractorProvider.get(), removeAllSuspectsInteractorProvider.get(), extractSuspectsCountInteractorProvider.get(), adsManagerProvider.get(), checkSuspectsDirectionRepositoryProvider.get(), schedulersProvider.get(), userMessagesBusProvider.get(), resourcesManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the Factory interface.
   */
  public static Factory<MvpSuspectsPresenter> create(
      Provider<CheckSuspectsInteractor> checkSuspectsInteractorProvider,
      Provider<RemoveAllSuspectsInteractor> removeAllSuspectsInteractorProvider,
      Provider<ExtractSuspectsCountInteractor> extractSuspectsCountInteractorProvider,
      Provider<AdsManager> adsManagerProvider,
      Provider<CheckSuspectsDirectionRepository> checkSuspectsDirectionRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<ResourcesManager> resourcesManagerProvider) {
    return new MvpSuspectsPresenter_Factory(checkSuspectsInteractorProvider, removeAllSuspectsInteractorProvider, extractSuspectsCountInteractorProvider, adsManagerProvider, checkSuspectsDirectionRepositoryProvider, schedulersProvider, userMessagesBusProvider, resourcesManagerProvider);
  }
}
