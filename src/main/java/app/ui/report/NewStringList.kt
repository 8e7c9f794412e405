/*
 * Supplies a new, empty ArrayList of strings on every call.
 */
package app.ui.report

private object NewStringList : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return arrayListOf()
    }
}
