/*
 * Wrapper whose rows list holds the Work entries of a JSON reply.
 */
package com.syvevan.model;

import java.util.List;

public class WorkBean {
    public List<Work> rows;
}
