/*
 * Inside update, turns the state into a Session, applies the actions to it and returns that
 * session.
 */
package unnamed

public suspend fun DataStore.runWithSuspend(actions: suspend Session.() -> Unit) =
    update { state ->
        state.toSession().apply { actions.invoke(this) }
    }
