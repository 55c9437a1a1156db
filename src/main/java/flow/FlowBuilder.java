/*
 * Static entry point that builds a Flow from a suspending collector block by handing it straight
 * to FlowBuilders.build.
 */
package flow;

import lang.Unit;

import functions.SuspendFunction2;

public final class FlowBuilder {

    public static final <T> Flow<T> build(SuspendFunction2<? super FlowCollector<? super T>, ? super coroutines.Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilders.build(block);
    }
}
