/*
 * Supplies a fresh, empty ArrayList of strings on every invocation.
 */
package app.ui.report

private object NewStringListCopy : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return arrayListOf()
    }
}
