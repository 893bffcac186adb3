package app.util;

import f.a.a0.b.a_2;
import f.a.d0.n;
import f.a.o;

import java.util.concurrent.TimeUnit;

public class CountdownObservable {
    /**
     * Emits start, start-1, … 0, the first value at once and then one per second. For example, 3
     * gives 3, 2, 1, 0 over 3 s, and a negative start emits just 0.
     */
    public static o<Integer> countdown(int start) {
        if (start < 0) {
            start = 0;
        }
        final int countTime = start;
        return o.interval(0, 1, TimeUnit.SECONDS).subscribeOn(a_2.a()).observeOn(a_2.a()).map(new n<Long, Integer>() {
            @Override
            public Integer a(Long aLong) throws Exception {
                return countTime - aLong.intValue();
            }
        }).take(countTime + 1);
    }
}
