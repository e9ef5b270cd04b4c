/*
 * Fixed set of image width choices, declared in ascending order.
 */
package unnamed

enum class ImageWidth {
    W_150,
    W_265,
    W_300,
    W_400,
    W_450,
    W_800,
    W_1024,
    W_1080,
    W_2500;
}
