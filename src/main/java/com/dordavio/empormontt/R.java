package com.dordavio.empormontt;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int a01=0x7f020000;
        public static final int a02=0x7f020001;
        public static final int a03=0x7f020002;
        public static final int a04=0x7f020003;
        public static final int a05=0x7f020004;
        public static final int a06=0x7f020005;
        public static final int a07=0x7f020006;
        public static final int a08=0x7f020007;
        public static final int a09=0x7f020008;
        public static final int a10=0x7f020009;
        public static final int a11=0x7f02000a;
        public static final int a12=0x7f02000b;
        public static final int a13=0x7f02000c;
        public static final int a14=0x7f02000d;
        public static final int a15=0x7f02000e;
        public static final int a16=0x7f02000f;
        public static final int a17=0x7f020010;
        public static final int a18=0x7f020011;
        public static final int a19=0x7f020012;
        public static final int a20=0x7f020013;
        public static final int a21=0x7f020014;
        public static final int a22=0x7f020015;
        public static final int a23=0x7f020016;
        public static final int boton_chacao=0x7f020017;
        public static final int boton_filas=0x7f020018;
        public static final int boton_horarios=0x7f020019;
        public static final int boton_info=0x7f02001a;
        public static final int boton_mapa=0x7f02001b;
        public static final int boton_pargua=0x7f02001c;
        public static final int boton_porembarcacion=0x7f02001d;
        public static final int boton_porhorario=0x7f02001e;
        public static final int boton_proximo=0x7f02001f;
        public static final int icono=0x7f020020;
        public static final int satelite=0x7f020021;
        public static final int satelite_presionado=0x7f020022;
    }
    public static final class layout {
        public static final int filas=0x7f030000;
        public static final int horarios1=0x7f030001;
        public static final int horarios2=0x7f030002;
        public static final int inicio=0x7f030003;
        public static final int listviewsubtitle=0x7f030004;
        public static final int main=0x7f030005;
        public static final int mapa=0x7f030006;
        public static final int mytextview=0x7f030007;
        public static final int proximo=0x7f030008;
        public static final int satelital=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int clocktxt=0x7f040007;
        public static final int disclaimer=0x7f040008;
        public static final int infotxt=0x7f040006;
        public static final int mainTitle=0x7f040001;
        public static final int noquedan=0x7f040005;
        public static final int proxima=0x7f040002;
        public static final int siguientes=0x7f040004;
        public static final int space=0x7f040003;
    }
    public static final class id {
        public static final int LblSubTitulo=0x7f050015;
        public static final int LblTitulo=0x7f050014;
        public static final int botonchacao=0x7f050010;
        public static final int botoninfo=0x7f050013;
        public static final int botonmapa=0x7f050012;
        public static final int botonpargua=0x7f05000f;
        public static final int clock=0x7f050006;
        public static final int contentlayout=0x7f050001;
        public static final int desccorta=0x7f050002;
        public static final int desclarga=0x7f050003;
        public static final int disclaimer=0x7f050009;
        public static final int embarcacion1=0x7f05001b;
        public static final int embarcacion2=0x7f05001e;
        public static final int expandableListViewEmbarcaciones=0x7f05000d;
        public static final int fecha1=0x7f05001d;
        public static final int fecha2=0x7f050020;
        public static final int headhorario=0x7f050000;
        public static final int horario=0x7f050008;
        public static final int horario1=0x7f05001c;
        public static final int horario2=0x7f05001f;
        public static final int imageView1=0x7f05000e;
        public static final int imgSatelital=0x7f050021;
        public static final int info2=0x7f050007;
        public static final int listView=0x7f050017;
        public static final int listViewHorarios=0x7f05000c;
        public static final int mapview=0x7f050018;
        public static final int porEmbarcacion=0x7f05000b;
        public static final int porHorario=0x7f05000a;
        public static final int tableLayout1=0x7f050004;
        public static final int tableLayout2=0x7f05001a;
        public static final int tableRow1=0x7f050005;
        public static final int tableRow2=0x7f050011;
        public static final int textView1=0x7f050016;
        public static final int tv=0x7f050019;
    }
}
