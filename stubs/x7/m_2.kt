// Stand-in for Firebase's direct executor: runs each task on the calling thread.
package x7

import java.util.concurrent.Executor

enum class m_2 : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
