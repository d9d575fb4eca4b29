package com.braririx.app.interactors.authorization.operations.saveAccountData

internal class TransactionExecutor {
    companion object {
        private const val TAG = "TransactionExecutor"
    }

    private val commits = arrayListOf<Commit>()

    /**
     * Both methods are synchronized, so add cannot change the list while apply walks it.
     */
    @Synchronized
    fun add(element: Commit): TransactionExecutor {
        commits.add(element)
        return this
    }

    // Applies the commits in order; when one fails, it and all previously applied
    // commits are rolled back (latest first), ignoring rollback failures.
    @Synchronized
    fun apply() {
        val commitsCopy = commits.subList(0, commits.size)
        val appliedCommits = arrayListOf<Commit>()
        commitsCopy.forEach {
            try {
                it.apply()
                // Inserted at the front so rollbacks run newest first.
                appliedCommits.add(0, it)
            } catch (e: Throwable) {
                try {
                    // The failing commit may have partly applied, so it is rolled back too.
                    it.rollback()
                } catch (rollbackError: Throwable) {
                }
                appliedCommits.forEach {
                    try {
                        it.rollback()
                    } catch (rollbackError: Throwable) {
                    }
                }
                throw e
            }
        }
    }
}
