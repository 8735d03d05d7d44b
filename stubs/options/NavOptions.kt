// Stand-in for the keyboard host's navigation options.
package options

class NavOptions {
    var transition: Int = 0
}
