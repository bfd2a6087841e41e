/*
 * Reports a failed interface connection as an error result whose message and throwable both carry
 * the given text.
 */
package com.cydavik.cc.bl.command.objects.impl.node.result;

import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;

public class InterfaceConnectionFailedCommandResult extends ErrorCommandResult
{

    /**
     * Used to serialize or de-serialize this class
     */
    private static final long serialVersionUID = 802428209435905926L;

    public InterfaceConnectionFailedCommandResult(String throwableAsString) 
    {
            super(throwableAsString);
            // The new Throwable records the stack at this constructor, not where the failure
            // happened.
            setThrowable(new Throwable(throwableAsString));
            setMessage(throwableAsString);
    }

}
