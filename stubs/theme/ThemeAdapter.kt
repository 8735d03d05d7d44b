// Stand-in for the keyboard host's theme adapter (no theme engine here).
package theme

class ThemeAdapter {
    fun start() {}

    fun reset() {}
}
