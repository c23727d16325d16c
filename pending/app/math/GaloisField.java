/*
 * Arithmetic modulo the prime 929, built on exponent and logarithm tables filled with successive
 * powers of a generator, plus a shared instance and constant zero and one polynomials.
 * Multiplication is the power at the sum of logarithms, and the inverse is the power at 928 minus
 * the logarithm.
 */
package app.math;

import app.ads.GaloisPoly;

public final class GaloisField {

    private static final int FIELD_SIZE = 929;
    public static final GaloisField INSTANCE = new GaloisField(FIELD_SIZE, 3);

    public final int[] expTable;
    public final int[] logTable;

    public final GaloisPoly zero;
    public final GaloisPoly one;

    public GaloisField(int size, int primitive) {
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Each entry is the previous power times the generator, reduced modulo size, so values
            // stay in 0..size-1.
            x = x * primitive % size;
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used

        zero = new GaloisPoly(this, new int[]{0});
        one = new GaloisPoly(this, new int[]{1});
    }

    public GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    public int add(int a, int b) {
        // Inputs are expected in 0..928; add(928, 5) gives 933 % 929 = 4.
        return (a + b) % FIELD_SIZE;
    }

    public int subtract(int a, int b) {
        // Adding FIELD_SIZE first keeps the result non-negative: subtract(3, 5) gives (3 + 929 -
        // 5) % 929 = 927.
        return (a + FIELD_SIZE - b) % FIELD_SIZE;
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[FIELD_SIZE - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (FIELD_SIZE - 1)];
    }
}
