package fr.telrobex.common.data.adapters
