package fj;

/** Stands in for a Firebase Performance gauge reading under its shrunk name (firebase-perf is not served). */
public class e_2 {
}
