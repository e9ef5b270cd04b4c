/*
 * Kotlin suspend contract that loads one numbered page of a season from its URL as a
 * Contents.SeasonPage.
 */
package fr.telrobex.common.domain.repositories;

import fr.telrobex.common.domain.Contents;

import kotlin.coroutines.Continuation;

public interface SeasonPageRepository {
    Object getSeasonPage(String seasonPageUrl, int page, Continuation<? super Contents.SeasonPage> $completion);
}
