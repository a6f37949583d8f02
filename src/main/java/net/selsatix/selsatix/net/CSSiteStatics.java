/*
 * Holds site-wide display values, built either from explicit values or from a SOAP response: a
 * visits count, radio strings, a season title and flag, and English and Arabic news texts and
 * links. The value constructor takes neither RadioAM, RadioFM nor any of the eight link fields, so
 * the radio strings stay empty and the links stay null.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.serialization.SoapObject;

public class CSSiteStatics {
    String VisitsCount;
    String RadioAM = "";
    String RadioFM = "";

    String LastNewsLink;
    String LastNewsArLink;
    String LastNewsLink2;
    String LastNewsArLink2;
    String LastCarNewsLink;
    String LastCarNewsArLink;
    String LastBikeNewsLink;
    String LastBikeNewsArLink;

    String SeasonTitle;
    String SeasonArTitle;
    /**
     * Boxed, so it can be null, as it is after the no-argument constructor; unboxing it in a
     * condition then throws NullPointerException.
     */
    Boolean ShowSeason;
    String LastNews;
    String LastNewsAr;
    String LastNews2;
    String LastNewsAr2;
    String EnglishNewBorn;
    String ArabicNewBorn;
    String LastCarNews;
    String LastCarNewsAr;
    String LastBikeNews;
    String LastBikeNewsAr;

    public CSSiteStatics() {
    }
    public CSSiteStatics(
            String VisitsCount,
            String SeasonTitle,
            String SeasonArTitle,
            Boolean ShowSeason ,
            String LastNews,
            String LastNewsAr,
            String LastNews2,
            String LastNewsAr2,
            String LastCarNews,
            String LastCarNewsAr,
            String LastBikeNews,
            String LastBikeNewsAr,
            String EnglishNewBorn,
            String ArabicNewBorn
            ) {

        this.VisitsCount = VisitsCount;
        this.SeasonTitle = SeasonTitle;
        this.SeasonArTitle = SeasonArTitle;
        this.ShowSeason = ShowSeason;
        this.LastNews = LastNews;
        this.LastNewsAr = LastNewsAr;
        this.LastNews2 = LastNews2;
        this.LastNewsAr2 = LastNewsAr2;
        this.EnglishNewBorn=EnglishNewBorn;
        this.ArabicNewBorn=ArabicNewBorn;
        this.LastCarNews = LastCarNews;
        this.LastCarNewsAr = LastCarNewsAr;
        this.LastBikeNews = LastBikeNews;
        this.LastBikeNewsAr = LastBikeNewsAr;
    }

    /**
     * Passes this object and the SOAP result to Deserialization.SoapDeserialize; the constructor
     * assigns nothing itself.
     */
    public CSSiteStatics(SoapObject soapobject) {
        new Deserialization().SoapDeserialize(this, soapobject);
    }
}
