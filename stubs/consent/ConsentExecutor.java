// Stand-in for the consent SDK: runs tasks in order on the main looper.
package consent;

public class ConsentExecutor implements java.util.concurrent.Executor {
    @Override
    public void execute(Runnable task) {
        k1.ConsentSdk.handler.post(task);
    }
}
