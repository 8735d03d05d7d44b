// Stand-in for Firebase Remote Config's settings (j_2) and their builder (a_2).
package b9

class j_2(builder: a_2) {
    val minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds

    class a_2 {
        var minimumFetchIntervalInSeconds = 43200L
    }
}
