package com.ak.jhg.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Random numbers for request nonces.
 */
public class RandomUtil {

    /**
     * A random number of length digits (at most 10), all different and the first not 0, so it is
     * never a "simple" one like 000000 or 111111.
     */
    public static int getNotSimple(int length) {
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add(i);
        }
        long result;
        do {
            do {
                Collections.shuffle(digits);
            } while (digits.get(0) == 0);
            result = 0;
            for (int i = 0; i < length; i++) {
                result = result * 10 + digits.get(i);
            }
        } while (result > Integer.MAX_VALUE);
        return (int) result;
    }
}
