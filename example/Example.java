/*
 * Parses the two command-line arguments into fixed-point ints scaled by 4096, then prints each
 * arithmetic, rounding and trigonometric result from MathFunctions. Every value goes through show,
 * which prints the raw int and its real value.
 */
import lib.MathFunctions;

// Reads two decimal numbers and prints what each public call of MathFunctions gives for them.
public class Example
{
	public static void main(String[] args)
	{
		// Throws if fewer than two arguments are given.
		int a = MathFunctions.toFloat(args[0]);
		int b = MathFunctions.toFloat(args[1]);
		show("a", a);
		show("b", b);
		show("a+b", MathFunctions.add(a, b));
		show("a-b", MathFunctions.sub(a, b));
		show("a*b", MathFunctions.mul(a, b));
		show("a/b", MathFunctions.div(a, b));
		System.out.println("round(a) = " + MathFunctions.toInt(a));
		System.out.println("round(b) = " + MathFunctions.toInt(b));
		// Rounding and converting back drops the fraction, so for a = 6144 this prints 8192 (2.0).
		show("toFloat(round(a))", MathFunctions.toFloat(MathFunctions.toInt(a)));
		show("sine(a)", MathFunctions.sine(a));
		show("cosine(a)", MathFunctions.cosine(a));
	}

	private static void show(String name, int value)
	{
		// Dividing by 4096.0 gives the real value, so 6144 prints as 1.5.
		System.out.println(name + " = " + value + " (" + (value / 4096.0) + ")");
	}
}
