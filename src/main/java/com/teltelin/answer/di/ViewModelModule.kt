package com.teltelin.answer.di

import com.teltelin.answer.application.SBAnswerApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.AboutMeRepository
import unnamed.AboutMeViewModel
import unnamed.AuthViewModel
import unnamed.AppRepository
import unnamed.ConfigViewModel
import unnamed.EmailVerifyViewModel
import unnamed.HomeViewModel
import unnamed.MissionSurveysViewModel
import unnamed.PhoneVerifyViewModel
import unnamed.PinVerifyViewModel
import unnamed.PollRepository
import unnamed.PollViewModel
import unnamed.ReceiptRepository
import unnamed.ReceiptViewModel
import unnamed.LoginViewModel
import unnamed.SettingsRepository
import unnamed.SplashViewModel
import unnamed.SurveysRepository
import unnamed.UserRepository
import unnamed.VerificationRepository

/**
 * Each viewModel entry is built lazily on first request, and each ViewModelStoreOwner gets its own
 * instance, kept across configuration changes.
 */
val viewModelModule = module {
    viewModel {
        // The cast throws ClassCastException unless the Application given to Koin at startup is a
        // SBAnswerApplication; every entry below relies on the same cast.
        ConfigViewModel(
            application = androidApplication() as SBAnswerApplication // Get the application instance directly
        )
    }
    viewModel {
        // get resolves from the running Koin application; if no SettingsRepository definition is
        // loaded, this fails when the view model is first requested, not at startup.
        SplashViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            settingsRepository = get<SettingsRepository>()
        )
    }
    viewModel {
        AboutMeViewModel(
            app = androidApplication() as SBAnswerApplication, // Get the application instance directly
            aboutMeRepo = get<AboutMeRepository>()
        )
    }
    viewModel {
        PollViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            pollRepository = get<PollRepository>()
        )
    }
    viewModel {
        HomeViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            appRepository = get<AppRepository>()
        )
    }
    viewModel {
        EmailVerifyViewModel(
            app = androidApplication() as SBAnswerApplication, // Get the application instance directly
            verificationRepo = get<VerificationRepository>()
        )
    }
    viewModel {
        AuthViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            userRepository = get<UserRepository>()
        )
    }
    viewModel {
        ReceiptViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            receiptRepository = get<ReceiptRepository>()
        )
    }
    viewModel {
        LoginViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            userRepository = get<UserRepository>()
        )
    }

    viewModel {
        MissionSurveysViewModel(
            app = androidApplication() as SBAnswerApplication, // Get the application instance directly
            surveysRepo = get<SurveysRepository>()
        )
    }

    // Three view models take VerificationRepository; whether they share one instance depends on
    // how that repository is declared.
    viewModel {
        PhoneVerifyViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            verificationRepository = get<VerificationRepository>()
        )
    }

    viewModel {
        PinVerifyViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            verificationRepository = get<VerificationRepository>()
        )
    }
}
