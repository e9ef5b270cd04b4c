package fr.telrobex.androidtv.main
