/*
 * An event type with no fields; receivers act on its type alone.
 */
package com.quamevo.aiwinball.entity.event;

public class ChangeNameEvent {
}
