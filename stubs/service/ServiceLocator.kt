// Stand-in for the keyboard host's service locator.
package service

enum class ServiceType { SERVICE_STATE }

object ServiceLocator {
    val services = HashMap<ServiceType, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: ServiceType) = services[type] as T
}
