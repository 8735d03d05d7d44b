/*
 * Two more names for AppHolder; all three refer to the same class and its single instance.
 */
package app

typealias AppContextProvider = AppHolder

typealias AppContext = AppHolder
