/*
 * Declares a callback that receives an integer event id and a text description.
 */
package net.lordenix.payments.domain.service

interface EventListener {
    fun onEvent(eventId: Int, eventDesc: String)
}
