// Stand-in for the host platform's InteractionContext: a message an operation asks the user about.
package kd.bos.entity.operate.result;

public class InteractionContext {
    private final String simpleMessage;

    public InteractionContext(String simpleMessage) {
        this.simpleMessage = simpleMessage;
    }

    public String getSimpleMessage() {
        return simpleMessage;
    }
}
