// Stand-in for the showcase library's FancyShowCaseQueue: shows its showcases one after another.
package me.a.a;

import java.util.LinkedList;
import java.util.Queue;

public class e {
    private final Queue<f> queue = new LinkedList<>();

    /** add */
    public e a(f showcase) {
        queue.add(showcase);
        return this;
    }

    /** show */
    public void a() {
        showNext();
    }

    void showNext() {
        f next = queue.poll();
        if (next != null) {
            next.show(this);
        }
    }
}
