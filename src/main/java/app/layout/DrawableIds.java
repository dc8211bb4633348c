/*
 * Maps each upper-case and lower-case letter to integer ids. The ids are kept in public static
 * fields that are not final, so any code can read them and also reassign them at run time. Most
 * letters have a second id in a field whose name ends in 0, next to the plain field. The class has
 * no methods and no instance state, so it is used only through its static fields, read by name as
 * needed.
 */
package app.layout;

/**
 * Declared abstract, so it cannot be instantiated directly. Each field is reached as
 * DrawableIds.fieldName.
 */
public abstract class DrawableIds {
   /**
    * Upper-case letters A through G each have a second field with the 0 suffix. That field holds a
    * different id from the plain one.
    */
   public static int drawableUpperA = 0x7f080077;
   public static int drawableUpperA0 = 0x7f0800b1;
   public static int drawableUpperB = 0x7f080078;
   public static int drawableUpperB0 = 0x7f0800b2;
   public static int drawableUpperC = 0x7f080079;
   public static int drawableUpperC0 = 0x7f0800c2;
   public static int drawableUpperD = 0x7f08007a;
   public static int drawableUpperD0 = 0x7f0800d3;
   public static int drawableUpperE = 0x7f08007b;
   public static int drawableUpperE0 = 0x7f080109;
   public static int drawableUpperF = 0x7f08007c;
   public static int drawableUpperF0 = 0x7f08010a;
   public static int drawableUpperG = 0x7f08007e;
   public static int drawableUpperG0 = 0x7f080124;
   /**
    * From H through Z, upper-case letters have only the plain field. No upper-case 0 field exists
    * past G, so a lookup that expects one must fall back to the plain id.
    */
   public static int drawableUpperH = 0x7f08007f;
   public static int drawableUpperI = 0x7f080080;
   public static int drawableUpperJ = 0x7f080081;
   public static int drawableUpperK = 0x7f080082;
   public static int drawableUpperL = 0x7f080083;
   public static int drawableUpperM = 0x7f080084;
   public static int drawableUpperN = 0x7f080085;
   public static int drawableUpperO = 0x7f080087;
   public static int drawableUpperP = 0x7f080088;
   public static int drawableUpperQ = 0x7f080089;
   public static int drawableUpperR = 0x7f08008a;
   public static int drawableUpperS = 0x7f08008b;
   public static int drawableUpperT = 0x7f08008c;
   public static int drawableUpperU = 0x7f08008d;
   public static int drawableUpperV = 0x7f08008e;
   public static int drawableUpperW = 0x7f080090;
   public static int drawableUpperX = 0x7f080091;
   public static int drawableUpperY = 0x7f080092;
   public static int drawableUpperZ = 0x7f080093;
   /**
    * Every lower-case letter from a to z has both fields, the plain one first and then its 0
    * variant.
    */
   public static int drawableLowerA = 0x7f08005a;
   public static int drawableLowerA0 = 0x7f080094;
   public static int drawableLowerB = 0x7f08005b;
   public static int drawableLowerB0 = 0x7f080095;
   public static int drawableLowerC = 0x7f08005c;
   public static int drawableLowerC0 = 0x7f080096;
   public static int drawableLowerD = 0x7f08005d;
   public static int drawableLowerD0 = 0x7f080097;
   public static int drawableLowerE = 0x7f08005e;
   public static int drawableLowerE0 = 0x7f080099;
   public static int drawableLowerF = 0x7f08005f;
   public static int drawableLowerF0 = 0x7f08009a;
   public static int drawableLowerG = 0x7f080060;
   public static int drawableLowerG0 = 0x7f08009b;
   public static int drawableLowerH = 0x7f080061;
   public static int drawableLowerH0 = 0x7f08009c;
   public static int drawableLowerI = 0x7f080063;
   public static int drawableLowerI0 = 0x7f08009d;
   public static int drawableLowerJ = 0x7f080064;
   public static int drawableLowerJ0 = 0x7f08009e;
   public static int drawableLowerK = 0x7f080065;
   public static int drawableLowerK0 = 0x7f08009f;
   public static int drawableLowerL = 0x7f080066;
   public static int drawableLowerL0 = 0x7f0800a0;
   public static int drawableLowerM = 0x7f080067;
   public static int drawableLowerM0 = 0x7f0800a2;
   public static int drawableLowerN = 0x7f080068;
   public static int drawableLowerN0 = 0x7f0800a3;
   public static int drawableLowerO = 0x7f080069;
   public static int drawableLowerO0 = 0x7f0800a4;
   public static int drawableLowerP = 0x7f08006a;
   public static int drawableLowerP0 = 0x7f0800a5;
   public static int drawableLowerQ = 0x7f08006c;
   public static int drawableLowerQ0 = 0x7f0800a6;
   public static int drawableLowerR = 0x7f08006d;
   public static int drawableLowerR0 = 0x7f0800a7;
   public static int drawableLowerS = 0x7f08006e;
   public static int drawableLowerS0 = 0x7f0800a8;
   public static int drawableLowerT = 0x7f08006f;
   public static int drawableLowerT0 = 0x7f0800a9;
   public static int drawableLowerU = 0x7f080070;
   /**
    * The lower-case pairs keep the plain-then-0 order through to z. Because none of these fields
    * are final, a value copied out earlier will not follow a later reassignment.
    */
   public static int drawableLowerU0 = 0x7f0800ab;
   public static int drawableLowerV = 0x7f080071;
   public static int drawableLowerV0 = 0x7f0800ac;
   public static int drawableLowerW = 0x7f080072;
   public static int drawableLowerW0 = 0x7f0800ad;
   public static int drawableLowerX = 0x7f080073;
   public static int drawableLowerX0 = 0x7f0800ae;
   public static int drawableLowerY = 0x7f080075;
   public static int drawableLowerY0 = 0x7f0800af;
   public static int drawableLowerZ = 0x7f080076;
   public static int drawableLowerZ0 = 0x7f0800b0;
}
