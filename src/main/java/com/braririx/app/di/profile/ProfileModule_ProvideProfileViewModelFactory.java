/*
 * Assembles ProfileViewModel through ProfileModule.provideProfileViewModel from account info, the
 * user-message bus, the user points repository and five profile interactors, each taken from its
 * own provider. It sits at the top of this package's chain: the load-more, simple-posts and
 * present-profile interactors it takes come from sibling factories when those are the providers
 * passed in. Nothing is resolved until get() runs, and then all eight inputs are resolved in one
 * pass.
 */
package com.braririx.app.di.profile;

import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel;
import com.braririx.app.interactors.profile.GetSelectedProfileInteractor;
import com.braririx.app.interactors.profile.GetSimplePostsInteractor;
import com.braririx.app.interactors.profile.LoadMorePostsInteractor;
import com.braririx.app.interactors.profile.PresentProfileInteractor;
import com.braririx.app.interactors.profile.RefreshPostsInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.userMessages.UserMessagesBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileViewModelFactory implements Factory<ProfileViewModel> {
  /**
   * The module whose provideProfileViewModel method combines the eight inputs into the view model.
   */
  private final ProfileModule module;

  private final Provider<AccountInfo> accountProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * Supplies the user points repository, the only input here that is not account data, the message
   * bus or an interactor.
   */
  private final Provider<UserPointsRepository> userPointsRepositoryProvider;

  private final Provider<RefreshPostsInteractor> refreshPostsInteractorProvider;

  private final Provider<LoadMorePostsInteractor> loadMorePostsInteractorProvider;

  private final Provider<GetSimplePostsInteractor> getSimplePostsInteractorProvider;

  private final Provider<PresentProfileInteractor> presentProfileInteractorProvider;

  /**
   * Read last in get(), after the four other interactor providers.
   */
  private final Provider<GetSelectedProfileInteractor> getSelectedProfileInteractorProvider;

  /**
   * Stores all eight providers and the module unchanged, and none is called or null-checked at
   * this point.
   */
  public ProfileModule_ProvideProfileViewModelFactory(ProfileModule module,
      Provider<AccountInfo> accountProvider, Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<RefreshPostsInteractor> refreshPostsInteractorProvider,
      Provider<LoadMorePostsInteractor> loadMorePostsInteractorProvider,
      Provider<GetSimplePostsInteractor> getSimplePostsInteractorProvider,
      Provider<PresentProfileInteractor> presentProfileInteractorProvider,
      Provider<GetSelectedProfileInteractor> getSelectedProfileInteractorProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.userPointsRepositoryProvider = userPointsRepositoryProvider;
    this.refreshPostsInteractorProvider = refreshPostsInteractorProvider;
    this.loadMorePostsInteractorProvider = loadMorePostsInteractorProvider;
    this.getSimplePostsInteractorProvider = getSimplePostsInteractorProvider;
    this.presentProfileInteractorProvider = presentProfileInteractorProvider;
    this.getSelectedProfileInteractorProvider = getSelectedProfileInteractorProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Eight providers are resolved left to right, so if one of them throws, the later ones are
    // never read. The module runs again on each call, and a null view model becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideProfileViewModel(accountProvider.get(), userMessagesBusProvider.get(), userPointsRepositoryProvider.get(), refreshPostsInteractorProvider.get(), loadMorePostsInteractorProvider.get(), getSimplePostsInteractorProvider.get(), presentProfileInteractorProvider.get(), getSelectedProfileInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper over the constructor that returns the factory as Factory<ProfileViewModel>.
   */
  public static Factory<ProfileViewModel> create(ProfileModule module,
      Provider<AccountInfo> accountProvider, Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<UserPointsRepository> userPointsRepositoryProvider,
      Provider<RefreshPostsInteractor> refreshPostsInteractorProvider,
      Provider<LoadMorePostsInteractor> loadMorePostsInteractorProvider,
      Provider<GetSimplePostsInteractor> getSimplePostsInteractorProvider,
      Provider<PresentProfileInteractor> presentProfileInteractorProvider,
      Provider<GetSelectedProfileInteractor> getSelectedProfileInteractorProvider) {
    return new ProfileModule_ProvideProfileViewModelFactory(module, accountProvider, userMessagesBusProvider, userPointsRepositoryProvider, refreshPostsInteractorProvider, loadMorePostsInteractorProvider, getSimplePostsInteractorProvider, presentProfileInteractorProvider, getSelectedProfileInteractorProvider);
  }
}
