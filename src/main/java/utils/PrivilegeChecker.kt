/*
 * Process-wide tester and developer flags, set by init from one identifier and the two role sets;
 * forTester and forDeveloper run their block only while the matching flag is true.
 */
package utils

object PrivilegeChecker {
    var isInitiated: Boolean = false
    private set

    var isTester: Boolean = false
        private set
    var isDeveloper: Boolean = false
        private set

    fun forTester(block: () -> Unit) {
        if(isTester) block()
    }

    fun forDeveloper(block: () -> Unit) {
        if(isDeveloper) block()
    }

    fun init(identifier: String, testers: Set<String>, developers: Set<String>) {
        isInitiated = true
        // Developers are always testers as well
        isTester = {
            isDeveloper = developers.contains(identifier)
            isDeveloper
        }() || testers.contains(identifier)
    }
}
