/*
 * Builds an Rx countdown that emits start, start − 1, …, 0, one value per second, with values
 * delivered on the Android main thread.
 */
package app.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CountdownObservable {
    public static Observable<Integer> countdown(int start) {
        // A negative start is clamped, so the stream emits a single 0 and completes.
        if (start < 0) {
            start = 0;
        }
        final int countTime = start;
        // interval emits 0, 1, 2… with the first at once, and take keeps countTime + 1 values;
        // with start 3 the output is 3, 2, 1, 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long aLong) throws Exception {
                return countTime - aLong.intValue();
            }
        }).take(countTime + 1);
    }
}
