/*
 * Two plain holders: SchedulerProvider only keeps the SchedulerConfig it is given, and that config
 * only keeps an Int.
 */
package unnamed

class SchedulerConfig(val value: Int)

class SchedulerProvider(val config: SchedulerConfig)
