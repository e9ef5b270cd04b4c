/*
 * Kotlin suspend contract seen from Java: loads a program page from its URL and delivers a
 * Page.ProgramPage through the continuation.
 */
package fr.telrobex.common.domain.repositories;

import fr.telrobex.common.domain.Page;

import kotlin.coroutines.Continuation;

@SuppressWarnings("PMD")
public interface ProgramPageRepository {
    Object getProgramPage(String programPageUrl, Continuation<? super Page.ProgramPage> $completion);
}
