package com.braririx.app.di.app;

import com.torbelia.rxbus.RxBus;
import com.braririx.app.activities.addAccount.fragments.authentication.server.MvpServerAttachAccountPresenter;
import com.braririx.app.activities.addAccount.fragments.authentication.webView.MvpWebViewAttachAccountPresenter;
import com.braririx.app.activities.addAccount.fragments.confirm.MvpConfirmAttachableAccountPresenter;
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.OrdersViewModel;
import com.braririx.app.activities.main.fragments.tabs.posts.viewModel.ProfileViewModel;
import com.braririx.app.analitica.FabricAnalitica;
import com.braririx.app.android.ActivityRouterImpl;
import com.braririx.app.android.AndroidResourcesManager;
import com.braririx.app.api.Api;
import com.braririx.app.di.account.AccountComponent;
import com.braririx.app.di.account.AccountModule;
import com.braririx.app.di.account.AccountRepositoriesModule;
import com.braririx.app.di.account.AccountStorageModule;
import com.braririx.app.di.attachAccount.AttachAccountComponent;
import com.braririx.app.di.attachAccount.AttachAccountModule;
import com.braririx.app.di.attachAccount.AttachAccountModule_ProvideLocalRouterFactory;
import com.braririx.app.di.instagramPost.InstagramPostComponent;
import com.braririx.app.di.instagramPost.InstagramPostModule;
import com.braririx.app.di.instagramPost.InstagramPostModule_PresenterFactory;
import com.braririx.app.di.profile.ProfileComponent;
import com.braririx.app.di.profile.ProfileModule;
import com.braririx.app.di.punishDeceivers.PunishDeceiversComponent;
import com.braririx.app.di.registerBundle.RegisterBundleComponent;
import com.braririx.app.di.registerBundle.RegisterBundleModule;
import com.braririx.app.dialogs.instagram.InstagramUserDialogHelper;
import com.braririx.app.dialogs.post.MvpInstagramPostPresenter;
import com.braririx.app.helpers.ErrorsHandler;
import com.braririx.app.helpers.HelpersModule;
import com.braririx.app.helpers.ToastHelper;
import com.braririx.app.interactors.GetPostInteractorImpl;
import com.braririx.app.interactors.GetPostInteractorImpl_Factory;
import com.braririx.app.interactors.authorization.attach.ConfirmAttachableAccountInteractorImpl;
import com.braririx.app.interactors.orders.CancelOrderInteractor;
import com.braririx.app.interactors.orders.CreateOrderInteractor;
import com.braririx.app.interactors.orders.GetOrdersInteractor;
import com.braririx.app.interactors.orders.RefreshOrdersInteractor;
import com.braririx.app.interactors.orders.RequestInvalidOrderDialogInteractor;
import com.braririx.app.interactors.profile.GetSelectedProfileInteractor;
import com.braririx.app.interactors.profile.GetSimplePostsInteractor;
import com.braririx.app.interactors.profile.LoadMorePostsInteractor;
import com.braririx.app.interactors.profile.PresentProfileInteractor;
import com.braririx.app.interactors.profile.RefreshPostsInteractor;
import com.braririx.app.model.account.AccountInfo;
import com.braririx.app.model.properties.AuthenticationAppProperties;
import com.braririx.app.navigation.CustomRouter;
import com.braririx.app.repositories.AccountsBundleStateRepository;
import com.braririx.app.repositories.InstagramRepository;
import com.braririx.app.repositories.ServerPropertiesRepository;
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository;
import com.braririx.app.repositories.UserPointsRepository;
import com.braririx.app.storages.orders.LikesOrdersDAO;
import com.braririx.app.storages.orders.ViewsOrdersDAO;
import com.braririx.app.userMessages.UserMessagesBus;
import com.braririx.app.utils.rx.SchedulersProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component wiring for the account, attach-account, profile and Instagram post
// sub-components, plus the app component builder.
public final class DaggerAppComponent implements AppComponent {
  private Provider<ToastHelper> provideToastHelperProvider;

  private Provider<CustomRouter> provideNavigationRouter2Provider;

  private Provider<UserMessagesBus> provideUserMessagesBusProvider;

  private Provider<FabricAnalitica> fabricAnaliticaProvider;

  private Provider<InstagramRepository> provideInstRepositoryProvider;

  private Provider<SchedulersProvider> provideRxSchedulersProvider;

  private Provider<ErrorsHandler> errorsHandlerProvider;

  private AppModule appModule;

  private Provider<AuthenticationAppProperties> authenticationAppPropertiesProvider;

  private Provider<AndroidResourcesManager> androidResourcesManagerProvider;

  private Provider<ActivityRouterImpl> activityRouterImplProvider;

  private Provider<ServerPropertiesRepository> provideServerPropertiesRepositoryProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<LikesOrdersDAO> provideLikesOrdersDAOProvider;

  private Provider<ViewsOrdersDAO> provideViewsOrdersDAOProvider;

  /**
   * Holds the providers for one account's graph. Nested components read these fields directly and
   * read app-wide providers through DaggerAppComponent.this, so both sets must be assigned before
   * any nested component is built.
   */
  private final class AccountComponentImpl implements AccountComponent {
    private Provider<AccountInfo> provideAccountProvider;

    private Provider<InstagramUserDialogHelper> instagramUserDialogHelperProvider;

    private Provider<Api> provideApiProvider;

    private Provider<CreateOrderInteractor> provideCreateLikesOrderInteractorProvider;

    private Provider<AccountsBundleStateRepository> provideAccountsBundleRepositoryProvider;

    private Provider<ConfirmAttachableAccountInteractorImpl> confirmAttachableAccountInteractorImplProvider;

    private Provider<UserPointsRepository> userPointsRepositoryProvider;

    private Provider<UserAccessLevelPropertiesRepository> userAccessLevelPropertiesRepositoryProvider;

    private final class RegisterBundleComponentBuilder implements RegisterBundleComponent.Builder {
      @Override
      public RegisterBundleComponent build() {
        return new RegisterBundleComponentImpl(this);
      }

      @Override
      public RegisterBundleComponentBuilder module(RegisterBundleModule module) {
        return this;
      }
    }

    private final class RegisterBundleComponentImpl implements RegisterBundleComponent {
      private RegisterBundleComponentImpl(RegisterBundleComponentBuilder builder) {
      }
    }

    private final class AttachAccountComponentBuilder implements AttachAccountComponent.Builder {
      private AttachAccountModule attachAccountModule;

      @Override
      public AttachAccountComponent build() {
        // AttachAccountModule has no default. build() fails with IllegalStateException if
        // module(...) was never called, instead of passing null into the router factory.
        if (attachAccountModule == null) {
          throw new IllegalStateException(AttachAccountModule.class.getCanonicalName() + " must be set");
        }
        return new AttachAccountComponentImpl(this);
      }

      @Override
      public AttachAccountComponentBuilder module(AttachAccountModule module) {
        // A null module is rejected here with a NullPointerException, so build() only sees a
        // missing module when the setter was never called.
        this.attachAccountModule = Preconditions.checkNotNull(module);
        return this;
      }
    }

    private final class AttachAccountComponentImpl implements AttachAccountComponent {
      private Provider<CustomRouter> provideLocalRouterProvider;

      @SuppressWarnings("unchecked")
      private void initialize(final AttachAccountComponentBuilder builder) {
        // DoubleCheck keeps the first router the module returns. getRouter and all three
        // presenters below therefore share one CustomRouter for the life of this component, and a
        // second AttachAccountComponent gets its own.
        this.provideLocalRouterProvider =
            DoubleCheck.provider(
                AttachAccountModule_ProvideLocalRouterFactory.create(builder.attachAccountModule));
      }

      @Override
      public CustomRouter getRouter() {
        return provideLocalRouterProvider.get();
      }

      @Override
      public MvpWebViewAttachAccountPresenter newMvpAttachAccountPresenter() {
        // A new presenter is built on every call, but the router passed in is the shared scoped
        // instance.
        return new MvpWebViewAttachAccountPresenter(provideLocalRouterProvider.get(), getLoadClientAppPropertiesInteractor(), authenticationAppPropertiesProvider.get());
      }

      @Override
      public MvpServerAttachAccountPresenter newMvpServerAttachAccountPresenter() {
        // This presenter receives two routers: the flow's own one from provideLocalRouterProvider
        // and the app-level provideNavigationRouter2Provider. Both are CustomRouter, so swapping
        // them still compiles; keep the order matching the constructor.
        return new MvpServerAttachAccountPresenter(getAuthenticateAttachableAccountInteractorImpl(), provideAccountsBundleRepositoryProvider.get(), provideLocalRouterProvider.get(), errorsHandlerProvider.get(), provideNavigationRouter2Provider.get());
      }

      @Override
      public MvpConfirmAttachableAccountPresenter newMvpConfirmAttachableAccountPresenter() {
        return new MvpConfirmAttachableAccountPresenter(confirmAttachableAccountInteractorImplProvider.get(), provideNavigationRouter2Provider.get(), provideLocalRouterProvider.get());
      }
    }

    private final class PunishDeceiversComponentBuilder implements PunishDeceiversComponent.Builder {
      @Override
      public PunishDeceiversComponent build() {
        return new PunishDeceiversComponentImpl(this);
      }
    }

    private final class PunishDeceiversComponentImpl implements PunishDeceiversComponent {
      private PunishDeceiversComponentImpl(PunishDeceiversComponentBuilder builder) {
      }
    }

    private final class ProfileComponentBuilder implements ProfileComponent.Builder {
      private ProfileModule profileModule;

      @Override
      public ProfileComponent build() {
        // Unlike the other nested builders, ProfileModule is optional: a default instance is
        // created when none was supplied.
        if (profileModule == null) {
          this.profileModule = new ProfileModule();
        }
        return new ProfileComponentImpl(this);
      }

      @Override
      public ProfileComponentBuilder profileModule(ProfileModule profileModule) {
        this.profileModule = Preconditions.checkNotNull(profileModule);
        return this;
      }
    }

    private final class ProfileComponentImpl implements ProfileComponent {
      private ProfileModule profileModule;

      private ProfileComponentImpl(ProfileComponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Each getter here builds a fresh interactor on every call, and nothing in
       * ProfileComponentImpl caches them. checkNotNull turns a null from the module method into a
       * NullPointerException with this message at injection time.
       */
      private GetOrdersInteractor getGetOrdersInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideGetOrdersInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), getOrdersGateway(), provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private CancelOrderInteractor getCancelOrderInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideCancelOrderInteractor(provideApiProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideLikesOrdersDAOProvider.get(), DaggerAppComponent.this.provideViewsOrdersDAOProvider.get(), DaggerAppComponent.this.provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private RefreshOrdersInteractor getRefreshOrdersInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideRefreshOrdersInteractor(provideApiProvider.get(), provideAccountProvider.get(), fabricAnaliticaProvider.get(), DaggerAppComponent.this.schedulersProvider(), getOrdersGateway(), provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private RequestInvalidOrderDialogInteractor getRequestInvalidOrderDialogInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideRequestInvalidOrderDialog(provideApiProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideUserMessagesBusProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private RefreshPostsInteractor getRefreshPostsInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideRefreshPostsInteractor(provideApiProvider.get(), provideAccountProvider.get(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideInstRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private LoadMorePostsInteractor getLoadMorePostsInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideLoadMorePostsInteractor(provideApiProvider.get(), provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private GetSimplePostsInteractor getGetSimplePostsInteractor() {
        return Preconditions.checkNotNull(
            profileModule.provideGetSimplePostsInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), getGetSelectedUserIIDUseCase()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private PresentProfileInteractor getPresentProfileInteractor() {
        return Preconditions.checkNotNull(
            profileModule.providePresentProfileInteractor(provideApiProvider.get(), provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * Built with its constructor rather than through ProfileModule, so no null check is needed:
       * a constructor call cannot return null.
       */
      private GetSelectedProfileInteractor getGetSelectedProfileInteractor() {
        return new GetSelectedProfileInteractor(provideAccountProvider.get(), DaggerAppComponent.this.schedulersProvider(), provideUserMessagesBusProvider.get(), DaggerAppComponent.this.provideInstRepositoryProvider.get(), getGetSelectedUserIIDUseCase());
      }

      private void initialize(final ProfileComponentBuilder builder) {
        // profileModule must be set before any getter runs. The constructor calls initialize
        // first, so every method above can use it.
        this.profileModule = builder.profileModule;
      }

      @Override
      public AccountInfo account() {
        return provideAccountProvider.get();
      }

      @Override
      public InstagramUserDialogHelper instagramUserDialogHelper() {
        return instagramUserDialogHelperProvider.get();
      }

      @Override
      public InstagramPostComponent.Builder instagramPostComponentBuilder() {
        return new InstagramPostComponentBuilder();
      }

      /**
       * Each call builds a new OrdersViewModel together with four new interactors. Callers that
       * need one shared instance must keep the result.
       */
      @Override
      public OrdersViewModel getOrdersViewModel() {
        return Preconditions.checkNotNull(
            profileModule.provideOrdersViewModel(DaggerAppComponent.this.schedulersProvider(), getGetOrdersInteractor(), getCancelOrderInteractor(), getRefreshOrdersInteractor(), getRequestInvalidOrderDialogInteractor()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * Like getOrdersViewModel, every call builds a new ProfileViewModel and five new
       * interactors; the remaining arguments come from the providers.
       */
      @Override
      public ProfileViewModel getProfileViewModel() {
        return Preconditions.checkNotNull(
            profileModule.provideProfileViewModel(provideAccountProvider.get(), provideUserMessagesBusProvider.get(), userPointsRepositoryProvider.get(), getRefreshPostsInteractor(), getLoadMorePostsInteractor(), getGetSimplePostsInteractor(), getPresentProfileInteractor(), getGetSelectedProfileInteractor()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      private final class InstagramPostComponentBuilder implements InstagramPostComponent.Builder {
        private InstagramPostModule instagramPostModule;

        @Override
        public InstagramPostComponent build() {
          // Same rule as for AttachAccountModule: the presenter factory needs this module, so
          // there is no default.
          if (instagramPostModule == null) {
            throw new IllegalStateException(InstagramPostModule.class.getCanonicalName() + " must be set");
          }
          return new InstagramPostComponentImpl(this);
        }

        @Override
        public InstagramPostComponentBuilder instagramPostModule(InstagramPostModule module) {
          this.instagramPostModule = Preconditions.checkNotNull(module);
          return this;
        }
      }

      private final class InstagramPostComponentImpl implements InstagramPostComponent {
        private Provider<GetPostInteractorImpl> getPostInteractorImplProvider;

        private Provider<MvpInstagramPostPresenter> presenterProvider;

        private InstagramPostComponentImpl(InstagramPostComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final InstagramPostComponentBuilder builder) {
          // This provider is not wrapped in DoubleCheck, so every get() builds a new
          // GetPostInteractorImpl. It must be assigned before presenterProvider, which takes it as
          // an argument; swapping the two assignments would hand null to the factory.
          this.getPostInteractorImplProvider =
              GetPostInteractorImpl_Factory.create(provideApiProvider, DaggerAppComponent.this.provideRxSchedulersProvider, DaggerAppComponent.this.errorsHandlerProvider);
          // Wrapped in DoubleCheck, so newMvpInstagramPostPresenter returns the same presenter on
          // every call within one InstagramPostComponent. The raw (Provider) cast drops the type
          // argument so the interactor provider fits the factory's parameter, and the unchecked
          // warning it raises is suppressed on this method.
          this.presenterProvider =
              DoubleCheck.provider(
                  InstagramPostModule_PresenterFactory.create(builder.instagramPostModule, DaggerAppComponent.this.provideServerPropertiesRepositoryProvider, provideCreateLikesOrderInteractorProvider, userAccessLevelPropertiesRepositoryProvider, DaggerAppComponent.this.androidResourcesManagerProvider, DaggerAppComponent.this.rxBusProvider, DaggerAppComponent.this.activityRouterImplProvider, (Provider) getPostInteractorImplProvider, DaggerAppComponent.this.provideToastHelperProvider, DaggerAppComponent.this.provideInstRepositoryProvider));
        }

        @Override
        public MvpInstagramPostPresenter newMvpInstagramPostPresenter() {
          return presenterProvider.get();
        }
      }
    }
  }

  private final class AccountComponentBuilder implements AccountComponent.Builder {
    private AccountModule accountModule;

    private AccountRepositoriesModule accountRepositoriesModule;

    private AccountStorageModule accountStorageModule;

    @Override
    public AccountComponent build() {
      // AccountModule and AccountRepositoriesModule are required and checked in this order, so the
      // message names the first one missing. AccountStorageModule falls back to a default
      // instance.
      if (accountModule == null) {
        throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
      }
      if (accountRepositoriesModule == null) {
        throw new IllegalStateException(AccountRepositoriesModule.class.getCanonicalName() + " must be set");
      }
      if (accountStorageModule == null) {
        this.accountStorageModule = new AccountStorageModule();
      }
      return new AccountComponentImpl(this);
    }

    @Override
    public AccountComponentBuilder userModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    @Override
    public AccountComponentBuilder repositoriesModule(
        AccountRepositoriesModule accountRepositoriesModule) {
      this.accountRepositoriesModule = Preconditions.checkNotNull(accountRepositoriesModule);
      return this;
    }
  }

  public static final class Builder {
    private HelpersModule helpersModule;

    private AppModule appModule;

    private AppRepositoriesModule appRepositoriesModule;

    /**
     * Private, so Builder instances can only be created inside DaggerAppComponent.
     */
    private Builder() {
    }

    public AppComponent build() {
      // AppModule and AppRepositoriesModule must be supplied, while HelpersModule defaults to a
      // new instance. Calling a setter twice keeps the last module passed.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (appRepositoriesModule == null) {
        throw new IllegalStateException(AppRepositoriesModule.class.getCanonicalName() + " must be set");
      }
      if (helpersModule == null) {
        this.helpersModule = new HelpersModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder helpersModule(HelpersModule helpersModule) {
      this.helpersModule = Preconditions.checkNotNull(helpersModule);
      return this;
    }

    public Builder appRepositoriesModule(AppRepositoriesModule appRepositoriesModule) {
      this.appRepositoriesModule = Preconditions.checkNotNull(appRepositoriesModule);
      return this;
    }
  }
}
