package com.cydavik.cc.bl.command.objects;

/**
 * Marks a command that may run as a scheduled task.
 */
public interface SchedulableCommand extends Command {
}
