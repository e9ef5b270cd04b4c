package fr.telrobex.yatta.presentation.presenter.event.mapper

private const val headerCount = 3
