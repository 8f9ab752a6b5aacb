package com.microblink.core.internal

import androidx.annotation.Keep
import unnamed.a40
import unnamed.z30

@Keep
object Scopes {
    val applicationScope: z30 = a40.b()
}
