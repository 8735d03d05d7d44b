/*
 * The four states an emoticon list can show: loading, empty, offline or filled.
 */
package state

enum class EmoticonState { LOADING, NO_DATA, NO_INTERNET, HAVE_DATA }
