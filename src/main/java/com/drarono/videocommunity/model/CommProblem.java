package com.drarono.videocommunity.model;

/**
 * A row of the FAQ list (CommProblemsAdapter). The list binds no fields yet.
 */
public class CommProblem {
}
