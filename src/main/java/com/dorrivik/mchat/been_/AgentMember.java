/*
 * Declares an empty type with no fields, methods or behavior of its own.
 */
package com.dorrivik.mchat.been_;

public class AgentMember {
}
