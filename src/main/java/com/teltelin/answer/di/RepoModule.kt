/*
 * Registers every data repository with Koin as a single, so each one is created once on its first
 * injection and then shared by all its consumers. Every repository is built the same way, from the
 * ApiServices and ReflectionUtil instances that Koin resolves by type. Those two types must be
 * declared in another module loaded into the same Koin container; if they are not, resolution
 * fails with an exception when a repository is first requested, not when the app starts.
 */
package com.teltelin.answer.di

import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.utils.ReflectionUtil

import unnamed.AboutMeRepository
import unnamed.AppRepository
import unnamed.GimbalRepository
import unnamed.MissionRepository
import unnamed.OffersRepository
import unnamed.PollRepository
import unnamed.ReceiptRepository
import unnamed.SettingsRepository
import unnamed.SurveysRepository
import unnamed.UserRepository
import unnamed.VerificationRepository
import org.koin.dsl.module

/**
 * Repository module
 */
val repoModule = module {

    // Mission Repository
    single {
        // Named arguments tie each resolved dependency to its constructor parameter, so reordering
        // parameters in a repository does not silently swap them.
        MissionRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // App Repository
    single {
        AppRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Poll Repository
    single {
        PollRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Offers Repository
    single {
        OffersRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Settings Repository
    single {
        SettingsRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // About Me Repository
    single {
        AboutMeRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // User Repository
    single {
        UserRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Survey Repository
    single {
        SurveysRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Verification Repository
    single {
        VerificationRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Receipt Repository
    single {
        ReceiptRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

    // Gimbal Repository
    single {
        // The Gimbal endpoints in ApiServices return plain Call objects, which send nothing until
        // they are executed or enqueued, unlike the Deferred calls the other repositories receive.
        GimbalRepository(
            apiServices = get<ApiServices>(),
            reflectionUtil = get<ReflectionUtil>()
        )
    }

}
