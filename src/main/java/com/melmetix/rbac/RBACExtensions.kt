/*
 * Adds an rbac() extension on MelmeTixKotlin; each call builds a new InternalMelmeTixRBACClient
 * from the SDK's configuration, current profile, scopes and network client.
 */
package com.melmetix.rbac

import com.melmetix.common.MelmeTixKotlin
import com.melmetix.common.profile

fun MelmeTixKotlin.rbac(): MelmeTixRBACClient {
    return InternalMelmeTixRBACClient(
            this.sdkConfigurationOnce,
            this.profile().currentProfileOnce,
            this.sdkScope,
            this.uiScope,
            this.networkClient
    )
}
