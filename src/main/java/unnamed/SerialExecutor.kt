package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * An [Executor] that runs its tasks one at a time, in submission order.
 */
class SerialExecutor(private val delegate: Executor) : Executor {

  private val taskQueue: ArrayDeque<Runnable?> = ArrayDeque()
  private var activeTask: Runnable? = null
    private val lock: Any = Any()

    // Note: lock will be always taken on helper methods scheduleNext and execute
    override fun execute(command: Runnable) {
        synchronized(lock) {
            taskQueue.offer(Runnable { runAndScheduleNext(command, this) })
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }

    companion object {
        private fun runAndScheduleNext(command: Runnable, serialExecutor: SerialExecutor) {
            try {
                command.run()
            } finally {
                serialExecutor.scheduleNext()
            }
        }
    }

  fun scheduleNext() {
      synchronized(lock) {
          // An empty queue sets activeTask to null, so the next execute call restarts the chain.
          if ((taskQueue.poll().also { activeTask = it }) != null) {
              delegate.execute(activeTask)
          }
      }
  }
}
