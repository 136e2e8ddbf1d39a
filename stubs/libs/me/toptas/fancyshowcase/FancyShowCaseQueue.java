// Stand-in for the showcase library's FancyShowCaseQueue: shows its showcases one after another.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showcase) {
        queue.add(showcase);
        return this;
    }

    public void show() {
        showNext();
    }

    void showNext() {
        FancyShowCaseView next = queue.poll();
        if (next != null) {
            next.show(this);
        }
    }
}
