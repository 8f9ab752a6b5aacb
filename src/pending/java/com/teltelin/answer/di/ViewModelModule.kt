package com.teltelin.answer.di

import com.teltelin.answer.application.SBAnswerApplication
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.AboutMeRepository
import unnamed.AboutMeViewModel
import unnamed.AccountViewModel
import unnamed.AppRepository
import unnamed.ConfigViewModel
import unnamed.EmailVerifyViewModel
import unnamed.HomeViewModel
import unnamed.MissionSurveysViewModel
import unnamed.ReceiptRepository
import unnamed.ReceiptViewModel
import unnamed.ReferralRepository
import unnamed.ReferralViewModel
import unnamed.SettingsViewModel
import unnamed.SurveysRepository
import unnamed.UserRepository
import unnamed.VerificationCodeViewModel
import unnamed.VerificationRepository
import unnamed.VerificationViewModel
import unnamed.WalletViewModel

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
        // get resolves from the running Koin application; if no AppRepository definition is
        // loaded, this fails when the view model is first requested, not at startup.
        SettingsViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            appRepository = get<AppRepository>()
        )
    }
    viewModel {
        AboutMeViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            aboutMeRepository = get<AboutMeRepository>()
        )
    }
    viewModel {
        ReferralViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            referralRepository = get<ReferralRepository>()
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
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            verificationRepository = get<VerificationRepository>()
        )
    }
    viewModel {
        AccountViewModel(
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
        WalletViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            userRepository = get<UserRepository>()
        )
    }

    viewModel {
        MissionSurveysViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            surveysRepository = get<SurveysRepository>()
        )
    }

    // Three view models take VerificationRepository; whether they share one instance depends on
    // how that repository is declared.
    viewModel {
        VerificationViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            verificationRepository = get<VerificationRepository>()
        )
    }

    viewModel {
        VerificationCodeViewModel(
            application = androidApplication() as SBAnswerApplication, // Get the application instance directly
            verificationRepository = get<VerificationRepository>()
        )
    }
}
