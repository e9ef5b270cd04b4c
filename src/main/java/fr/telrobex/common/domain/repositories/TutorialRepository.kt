package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread

/**
 * Repository pour la gestion de l'affichage des tutoriels (onboarding)
 */
interface TutorialRepository {

    /**
     *  @param downloadableVideo : true si le tutoriel s'adresse à un utilisateur souhaitant voir la fonctionnalité de téléchargement
     *  @return true si le tutoriel doit être affiché
     */
    @AnyThread
    suspend fun shouldShowOfflineTutorial(downloadableVideo: Boolean?): Boolean

    /**
     *  @return true si le tutoriel devrait être affiché
     */
    @AnyThread
    suspend fun shouldShowHomeTutorial(): Boolean

    /**
     *  @return true si le tutoriel devrait être affiché
     */
    @AnyThread
    suspend fun shouldShowFavoriteTutorial(): Boolean
}
