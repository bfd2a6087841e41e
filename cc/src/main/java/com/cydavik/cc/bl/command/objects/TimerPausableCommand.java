package com.cydavik.cc.bl.command.objects;

/**
 * Marks a command during whose run the server's timed tasks are paused.
 */
public interface TimerPausableCommand extends Command {
}
