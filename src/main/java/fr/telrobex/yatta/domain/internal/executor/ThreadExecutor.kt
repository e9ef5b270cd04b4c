/*
 * A subtype of java.util.concurrent.Executor that adds no members, so implementations provide only
 * execute(Runnable).
 */
package fr.telrobex.yatta.domain.internal.executor

import java.util.concurrent.Executor

interface ThreadExecutor : Executor
