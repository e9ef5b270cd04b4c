package fr.telrobex.yatta.presentation.internal.di.modules.koin.core

/**
 * Type qualifier of the platform name (PLATFORM) in coreMiscModule, read with Scope.getPlatform().
 */
class PlatformQualifier
